/*
 * Response model that carries a list of regions, each with a display name and a country_id.
 */
package com.calvalio.phone_login.model;

import com.calvalio.base.model.BaseResModel;

import java.util.List;

/**
 * 地区列表接口返回
 */
public class CountryResModel extends BaseResModel {

    public List<Country> list;

    public static class Country {
        public String name;
        public String country_id;
    }
}

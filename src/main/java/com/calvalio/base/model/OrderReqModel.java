package com.calvalio.base.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.calvalio.base.annotations.RequestParamsField;

import java.util.HashMap;

/**
 * Order request that can cross a Parcel. Fields marked RequestParamsField carry the request
 * values; extra has no such mark. Most strings default to empty and currency to CNY, while
 * out_trade_no and order_sign stay null until set.
 */
public class OrderReqModel implements Parcelable {
    /**
     * 用户标识
     */
    @RequestParamsField
    public String username = "";
    /**
     * 角色名
     */
    @RequestParamsField
    public String role = "";
    /**
     * 业务单号
     */
    @RequestParamsField
    public String out_trade_no;
    /**
     * 金额
     */
    @RequestParamsField
    public int money;
    /**
     * 充值游戏币
     */
    @RequestParamsField
    public int game_money;
    /**
     * 货币代码
     * <p>
     * 缺省 CNY
     */
    @RequestParamsField
    public String currency = "CNY";
    /**
     * 商品名
     */
    @RequestParamsField
    public String product_name = "";
    /**
     * 商品描述
     */
    @RequestParamsField
    public String product_desc = "";
    /**
     * 支付返回扩展
     */
    @RequestParamsField
    public String extension_info = "";
    /**
     * 支付结果通知地址
     */
    @RequestParamsField
    public String notify_url = "";
    /**
     * 签名
     */
    @RequestParamsField
    public String order_sign;
    /**
     * 游戏方商品id
     */
    @RequestParamsField
    public String product_id = "";
    /**
     * 额外信息
     */
    public HashMap<String, String> extra = new HashMap<>();

    /**
     * Return whether there is private space for this content.
     * Some Parcelable contents may require that they be written into
     * a private area of the Parcel; for example because they contain
     * file descriptors, or to part of a shared memory area.  If the
     * content you are writing here has such a representation, it must
     * return true for this method so that it can correctly be written
     * in to the correct type of Parcel.
     *
     * @return Returns true if there is private space, else false.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Flatten this object in to a Parcel.
     *
     * @param dest  The Parcel in which the object should be written.
     * @param flags Additional flags about how the object should be written.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the parcel layout, including the two ints between the strings. Both
        // readFromParcel and the Parcel constructor must read in exactly this order.
        dest.writeString(this.username);
        dest.writeString(this.role);
        dest.writeString(this.out_trade_no);
        dest.writeInt(this.money);
        dest.writeInt(this.game_money);
        dest.writeString(this.currency);
        dest.writeString(this.product_name);
        dest.writeString(this.product_desc);
        dest.writeString(this.extension_info);
        dest.writeString(this.notify_url);
        dest.writeString(this.order_sign);
        dest.writeString(this.product_id);
        // The map travels as a Serializable. If extra was set to null it comes back null, and
        // putExtra and removeExtra would then throw NullPointerException.
        dest.writeSerializable(this.extra);
    }

    /**
     * Refills an existing instance from a Parcel written by writeToParcel. Every field, including
     * the empty-string and CNY defaults, is replaced by the parcelled value. It must stay in step
     * with the Parcel constructor.
     */
    public void readFromParcel(Parcel source) {
        this.username = source.readString();
        this.role = source.readString();
        this.out_trade_no = source.readString();
        this.money = source.readInt();
        this.game_money = source.readInt();
        this.currency = source.readString();
        this.product_name = source.readString();
        this.product_desc = source.readString();
        this.extension_info = source.readString();
        this.notify_url = source.readString();
        this.order_sign = source.readString();
        this.product_id = source.readString();
        // Unchecked cast: the entry types are not checked here, so the map holds whatever
        // writeToParcel stored.
        this.extra = (HashMap<String, String>) source.readSerializable();
    }

    public OrderReqModel() {
    }

    /**
     * Field initializers run before this body, so the defaults and the fresh map are overwritten
     * by the parcelled values.
     */
    public OrderReqModel(Parcel in) {
        this.username = in.readString();
        this.role = in.readString();
        this.out_trade_no = in.readString();
        this.money = in.readInt();
        this.game_money = in.readInt();
        this.currency = in.readString();
        this.product_name = in.readString();
        this.product_desc = in.readString();
        this.extension_info = in.readString();
        this.notify_url = in.readString();
        this.order_sign = in.readString();
        this.product_id = in.readString();
        this.extra = (HashMap<String, String>) in.readSerializable();
    }

    public static final Creator<OrderReqModel> CREATOR = new Creator<OrderReqModel>() {
        @Override
        public OrderReqModel createFromParcel(Parcel source) {
            return new OrderReqModel(source);
        }

        @Override
        public OrderReqModel[] newArray(int size) {
            return new OrderReqModel[size];
        }
    };

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getOut_trade_no() {
        return out_trade_no;
    }

    public void setOut_trade_no(String out_trade_no) {
        this.out_trade_no = out_trade_no;
    }

    public int getMoney() {
        return money;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    public int getGame_money() {
        return game_money;
    }

    public void setGame_money(int game_money) {
        this.game_money = game_money;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getProduct_name() {
        return product_name;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public String getProduct_desc() {
        return product_desc;
    }

    public void setProduct_desc(String product_desc) {
        this.product_desc = product_desc;
    }

    public String getExtension_info() {
        return extension_info;
    }

    public void setExtension_info(String extension_info) {
        this.extension_info = extension_info;
    }

    public String getNotify_url() {
        return notify_url;
    }

    public void setNotify_url(String notify_url) {
        this.notify_url = notify_url;
    }

    public String getOrder_sign() {
        return order_sign;
    }

    public void setOrder_sign(String order_sign) {
        this.order_sign = order_sign;
    }

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    /**
     * A repeated key keeps only the last value.
     */
    public void putExtra(String key, String value) {
        extra.put(key, value);
    }

    /**
     * Removing a key that is not present does nothing.
     */
    public void removeExtra(String key) {
        extra.remove(key);
    }
}

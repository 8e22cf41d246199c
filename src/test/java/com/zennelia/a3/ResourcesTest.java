/*
 * Reads resource type and name pairs from a shared list and checks each against the built package,
 * collecting every miss into one assertion. Styleables are found by reflection on R.styleable,
 * other types through getIdentifier. A plain Application is configured so the test runs without
 * the game's own application class.
 */
package com.zennelia.a3;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Every resource the code names (shared/resources.txt beside the project) is in the built package.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResourcesTest {

    @Test
    public void everyNamedResourceExists() throws Exception {
        // The path is relative to the working directory, which must be the project folder for the
        // list to be found.
        File list = new File("../shared/resources.txt");
        assertTrue("resource list not found: " + list.getAbsolutePath()
                + " (shared/ must lie beside the project folder)", list.isFile());
        Context context = RuntimeEnvironment.getApplication();
        List<String> missing = new ArrayList<>();
        for (String line : Files.readAllLines(list.toPath(), StandardCharsets.UTF_8)) {
            String[] parts = line.trim().split("\\s+");
            // Comment lines and lines without exactly two fields are skipped; a blank line trims
            // to "" and splits into one field, so it is skipped too.
            if (line.startsWith("#") || parts.length != 2) {
                continue;
            }
            boolean found;
            // Styleables have no id for getIdentifier, so they are looked up as fields of the
            // R.styleable class.
            if (parts[0].equals("styleable")) {
                try {
                    com.calvalio.pub.R.styleable.class.getField(parts[1]);
                    found = true;
                } catch (NoSuchFieldException e) {
                    found = false;
                }
            } else {
                // getIdentifier returns 0 when no resource of that name and type exists in the
                // package.
                found = context.getResources().getIdentifier(parts[1], parts[0], context.getPackageName()) != 0;
            }
            if (!found) {
                missing.add(line);
            }
        }
        // Listing the lines lets one failure report every absent resource.
        assertTrue("missing resources: " + missing, missing.isEmpty());
    }
}

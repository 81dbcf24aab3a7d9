// Part of the AMap stand-in (not an AMap class): AMap's servers can't be had, so location, district,
// geocode and POI answers are computed from divisions.tsv (adcode name level parent lng lat citycode)
// and places.tsv (name adcode address lng lat) on the class path.
package com.amap.api.services.core;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public final class AreaData {
    public static final class Division {
        public String adcode, name, level, parent, citycode;
        public double lng, lat;
    }

    public static final class Place {
        public String name, adcode, address;
        public double lng, lat;
    }

    private static List<Division> divisions;
    private static List<Place> places;

    public static synchronized List<Division> divisions() {
        if (divisions == null) {
            divisions = new ArrayList<>();
            for (String[] c : read("divisions.tsv")) {
                Division d = new Division();
                d.adcode = c[0];
                d.name = c[1];
                d.level = c[2];
                d.parent = c[3];
                d.lng = Double.parseDouble(c[4]);
                d.lat = Double.parseDouble(c[5]);
                d.citycode = c[6];
                divisions.add(d);
            }
        }
        return divisions;
    }

    public static synchronized List<Place> places() {
        if (places == null) {
            places = new ArrayList<>();
            for (String[] c : read("places.tsv")) {
                Place p = new Place();
                p.name = c[0];
                p.adcode = c[1];
                p.address = c[2];
                p.lng = Double.parseDouble(c[3]);
                p.lat = Double.parseDouble(c[4]);
                places.add(p);
            }
        }
        return places;
    }

    public static Division get(String adcode) {
        for (Division d : divisions()) {
            if (d.adcode.equals(adcode)) {
                return d;
            }
        }
        return null;
    }

    /** The first division whose adcode, name or citycode is the text (parents come first in the file). */
    public static Division find(String text) {
        for (Division d : divisions()) {
            if (d.adcode.equals(text) || d.name.equals(text) || (!text.isEmpty() && d.citycode.equals(text))) {
                return d;
            }
        }
        return null;
    }

    /** Whether the division adcode is area or lies inside it. */
    public static boolean within(String adcode, String area) {
        for (Division d = get(adcode); d != null; d = get(d.parent)) {
            if (d.adcode.equals(area)) {
                return true;
            }
        }
        return false;
    }

    /** The division at the given level ("province", "city", "district") on adcode's chain, or null. */
    public static Division up(String adcode, String level) {
        for (Division d = get(adcode); d != null; d = get(d.parent)) {
            if (d.level.equals(level)) {
                return d;
            }
        }
        return null;
    }

    /** Province, city and district names down to adcode, e.g. "陕西省西安市雁塔区". */
    public static String path(String adcode) {
        Division d = get(adcode);
        return d == null ? "" : path(d.parent) + d.name;
    }

    /** Great-circle distance in metres. */
    public static double distance(double lat1, double lng1, double lat2, double lng2) {
        double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
        double a = Math.pow(Math.sin((p2 - p1) / 2), 2)
                + Math.cos(p1) * Math.cos(p2) * Math.pow(Math.sin(Math.toRadians(lng2 - lng1) / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(a));
    }

    private static List<String[]> read(String name) {
        List<String[]> rows = new ArrayList<>();
        try (BufferedReader in = new BufferedReader(new InputStreamReader(
                AreaData.class.getClassLoader().getResourceAsStream(name), StandardCharsets.UTF_8))) {
            for (String line; (line = in.readLine()) != null; ) {
                if (!line.trim().isEmpty()) {
                    rows.add(line.split("\t", -1));
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + name, e);
        }
        return rows;
    }
}

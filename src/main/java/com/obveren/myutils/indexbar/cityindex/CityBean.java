/*
 * Holds one region entry (a name, an id, nested province and area lists, and selection flags) and
 * derives the letter used to group and index it. getBaseIndexPinyin converts each character of the
 * name to a toneless pinyin reading through pinyin4j, upper-cases the joined result and caches it
 * in a transient field that setCity resets. getBaseIndexTag takes the first letter of that string.
 * After deserialization the cache is null and is rebuilt on the next call.
 */
package com.obveren.myutils.indexbar.cityindex;

import net.sourceforge.pinyin4j.PinyinHelper;

import java.io.Serializable;
import java.util.List;

/** A region in the A–Z list; its index letter comes from the pinyin of its name. */
public class CityBean implements Serializable {
    private String city;
    private String cityId;
    private List<ProvinceBeans> province;
    private boolean select;
    /**
     * Not serialized; null means the pinyin has not been computed yet for the current name.
     */
    private transient String pinyin;

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
        // Clears the cache so the next getBaseIndexPinyin call recomputes it from the new name.
        pinyin = null;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public List<ProvinceBeans> getProvince() {
        return province;
    }

    public void setProvince(List<ProvinceBeans> province) {
        this.province = province;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    /** Upper-case pinyin of the name, e.g. "BEIJINGSHI". */
    public String getBaseIndexPinyin() {
        if (pinyin == null) {
            StringBuilder sb = new StringBuilder();
            // A null name gives an empty pinyin string, which getBaseIndexTag maps to "#".
            String name = city == null ? "" : city;
            for (int i = 0; i < name.length(); i++) {
                // Characters that have no pinyin pass through unchanged, so "Beijing" yields
                // "BEIJING" and digits stay digits.
                sb.append(reading(name.charAt(i)));
            }
            // Upper-casing lets getBaseIndexTag compare against 'A' to 'Z' only. Lower-case Latin
            // names such as "abc" still get the tag "A".
            pinyin = sb.toString().toUpperCase();
        }
        return pinyin;
    }

    /**
     * Returns one lower-case reading of c without tone marks, or c itself when pinyin4j knows no
     * reading.
     */
    private static String reading(char c) {
        // place-name readings of characters whose first pinyin4j reading is another one
        if (c == '长') {
            return "chang";
        } else if (c == '重') {
            return "chong";
        } else if (c == '厦') {
            return "xia";
        }
        // pinyin4j's readings carry a tone digit, so a reading such as "bei3" becomes "bei". A
        // null array, returned for non-Chinese characters, falls back to the character itself.
        String[] readings = PinyinHelper.toHanyuPinyinStringArray(c);
        return readings != null && readings.length > 0 ? readings[0].replaceAll("[0-9]", "") : String.valueOf(c);
    }

    /** "A" to "Z", or "#" when the name does not start with a letter or a Chinese character. */
    public String getBaseIndexTag() {
        // For "重庆" the pinyin is "CHONGQING", so the tag is "C". A name such as "1号" starts with
        // '1' and an empty name has no first character, so both get "#".
        String py = getBaseIndexPinyin();
        return py.length() > 0 && py.charAt(0) >= 'A' && py.charAt(0) <= 'Z' ? py.substring(0, 1) : "#";
    }

    /**
     * One sub-level entry under a CityBean, with its own list of areaBean entries and its own
     * selection flag. citycode, id and parent_code can be set but have no getter here.
     */
    public static class ProvinceBeans implements Serializable {
        private String name;
        private String adcode;
        private String citycode;
        private String id;
        private String parent_code;
        private List<areaBean> area;
        private boolean select;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAdcode() {
            return adcode;
        }

        public void setAdcode(String adcode) {
            this.adcode = adcode;
        }


        public void setCitycode(String citycode) {
            this.citycode = citycode;
        }


        public void setId(String id) {
            this.id = id;
        }


        public void setParent_code(String parent_code) {
            this.parent_code = parent_code;
        }

        public List<areaBean> getArea() {
            return area;
        }

        public void setArea(List<areaBean> area) {
            this.area = area;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }

        /**
         * The lowest level of the region tree, with its own codes and selection flag.
         */
        public static class areaBean implements Serializable {
            private String name;
            private String adcode;
            private String citycode;
            private String id;
            private boolean select;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getAdcode() {
                return adcode;
            }

            public void setAdcode(String adcode) {
                this.adcode = adcode;
            }

            public String getCitycode() {
                return citycode;
            }

            public void setCitycode(String citycode) {
                this.citycode = citycode;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public boolean isSelect() {
                return select;
            }

            public void setSelect(boolean select) {
                this.select = select;
            }
        }
    }
}

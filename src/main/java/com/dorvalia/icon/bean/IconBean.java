/*
 * Models the icon index response: totals of icons and series, a brand card, and a list of named
 * groups, each holding series with a cover image and a list of icon strings. The top level has
 * getters only. The nested classes implement Serializable, so a count, brand, group or series can
 * be written out on its own, and most of them have setters so they can also be built by hand.
 */
package com.dorvalia.icon.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The icon index: counts, the brand card and the lists of series.
 */
public class IconBean {

    private CountBean count;
    private BrandBean brand;
    private List<ListBean> list;

    public CountBean getCount() {
        return count;
    }

    public BrandBean getBrand() {
        return brand;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * Two counters, icon and series, each with a getter and a setter; both read 0 when unset.
     */
    public static class CountBean implements Serializable {
        private int icon;//图标数量
        private int series;//系列数量

        public int getIcon() {
            return icon;
        }

        public void setIcon(int icon) {
            this.icon = icon;
        }

        public int getSeries() {
            return series;
        }

        public void setSeries(int series) {
            this.series = series;
        }
    }

    public static class BrandBean implements Serializable {
        private String brand;
        private String logo;
        private String phone;

        public void setBrand(String brand) {
            this.brand = brand;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public String getPhone() {
            return phone;
        }
    }

    /**
     * One named group of series; series stays null when the response carries no such key, so code
     * iterating it needs a null check.
     */
    public static class ListBean implements Serializable {
        private String name;
        private List<SeriesBean> series;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<SeriesBean> getSeries() {
            return series;
        }

        public void setSeries(List<SeriesBean> series) {
            this.series = series;
        }

        /**
         * One series: an id and a style, a count, a cover image string and a list of icon strings.
         * count is stored on its own and is not derived from icons.size(), so the two can differ.
         */
        public static class SeriesBean implements Serializable {
            private String id;
            private String style;
            private int count;
            private String img;
            private List<String> icons;

            public String getId() {
                return id;
            }

            public String getStyle() {
                return style;
            }

            public void setStyle(String style) {
                this.style = style;
            }

            public int getCount() {
                return count;
            }

            public void setCount(int count) {
                this.count = count;
            }

            public String getImg() {
                return img;
            }

            public List<String> getIcons() {
                return icons;
            }

            public void setIcons(List<String> icons) {
                this.icons = icons;
            }
        }
    }
}

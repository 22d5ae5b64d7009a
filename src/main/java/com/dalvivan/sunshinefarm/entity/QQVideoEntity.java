package com.dalvivan.sunshinefarm.entity;

import java.util.List;

/**
 * The getinfo answer of the video-address service: vl.vi[0] carries the file name (fn), its key
 * (fvkey) and the hosts it is served from (ul.ui[].url).
 */
public class QQVideoEntity {

    private Vl vl;

    public Vl getVl() {
        return vl;
    }

    public static class Vl {
        private List<Vi> vi;

        public List<Vi> getVi() {
            return vi;
        }
    }

    public static class Vi {
        private String fn;
        private String fvkey;
        private Ul ul;

        public String getFn() {
            return fn;
        }

        public String getFvkey() {
            return fvkey;
        }

        public Ul getUl() {
            return ul;
        }
    }

    public static class Ul {
        private List<Ui> ui;

        public List<Ui> getUi() {
            return ui;
        }
    }

    public static class Ui {
        private String url;

        public String getUrl() {
            return url;
        }
    }
}

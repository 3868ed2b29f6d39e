/*
 * A two-level grouping: each Cert has a name and a certDetail list of images with their times, and
 * the top level adds certNumber. certNumber is stored separately, so it need not equal the number
 * of Cert groups or of detail entries.
 */
package com.pellanor.app.model.bean.mine;

import java.util.List;

/**
 * The user's certificates, grouped by name.
 */
public class CertificateBean {
    private int certNumber;
    private List<Cert> certs;

    public int getCertNumber() {
        return certNumber;
    }

    public List<Cert> getCerts() {
        return certs;
    }

    public static class Cert {
        private String name;
        private List<CertDetail> certDetail;

        public String getName() {
            return name;
        }

        public List<CertDetail> getCertDetail() {
            return certDetail;
        }

        public static class CertDetail {
            private String imgUrl;
            private String certTime;

            public String getImgUrl() {
                return imgUrl;
            }

            public String getCertTime() {
                return certTime;
            }
        }
    }
}

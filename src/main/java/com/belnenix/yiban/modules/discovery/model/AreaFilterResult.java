/*
 * Response shape for the area filter screen. Its body holds the user's current and hometown places
 * and the area names to pick from. It is filled by deserialization and only read afterwards.
 */
package com.belnenix.yiban.modules.discovery.model;

import com.belnenix.yiban.net.BaseResponse;

import java.util.List;

public class AreaFilterResult extends BaseResponse {
    /**
     * AreaFilterPresenter passes this to the view as is, so a null body reaches the view as null.
     */
    private AreaFilterInfo body;

    public AreaFilterInfo getBody() {
        return body;
    }

    /**
     * The user's current and hometown city and province, and the area names to pick from.
     */
    public static class AreaFilterInfo {
        private String nowCity;
        private String nowProvince;
        private String hometownCity;
        private String hometownProvince;
        private List<String> areas;

        public String getNowCity() {
            return nowCity;
        }

        public String getNowProvince() {
            return nowProvince;
        }

        public String getHometownCity() {
            return hometownCity;
        }

        public String getHometownProvince() {
            return hometownProvince;
        }

        public List<String> getAreas() {
            return areas;
        }
    }
}

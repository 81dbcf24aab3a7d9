/*
 * Holds an upload answer whose data has one String field, image; both data and image stay null
 * until set.
 */
package com.obveren.businesssecretary.domain.result;

public class UpLoadImageResult extends BaseResult {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String image;

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }
    }
}

/*
 * Holds _t and raw image bytes. setImage stores the array reference itself, so later writes to
 * that array change what getImage returns.
 */
package com.obveren.businesssecretary.domain.params;

public class UpLoadImageParams {

    private String _t;
    private byte[] image;

    public String get_t() {
        return _t;
    }

    public void set_t(String _t) {
        this._t = _t;
    }

    public byte[] getImage() {
        return image;
    }

    public void setImage(byte[] image) {
        this.image = image;
    }
}

/*
 * Holds one offline-map city with a getter and setter per field and no derived values. Nothing
 * here keeps ratio within 0 to 100, ties it to status, or checks size.
 */
package com.norvonex.taxi.entity;

/**
 * One city of the offline map: its name and id, its size in bytes, its download status and the
 * downloaded ratio in percent. The setters store values as given.
 */
public final class OfflineCity {
    String cityName;
    int cityId;
    /**
     * An int, so a size above 2147483647 bytes (about 2 GB) cannot be held.
     */
    int size;
    int status;
    int ratio;

    public final String getCityName() {
        return cityName;
    }

    public final void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public final void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public final int getCityId() {
        return cityId;
    }

    public final void setSize(int size) {
        this.size = size;
    }

    public final int getSize() {
        return size;
    }

    public final void setStatus(int status) {
        this.status = status;
    }

    public final int getStatus() {
        return status;
    }

    public final void setRatio(int ratio) {
        this.ratio = ratio;
    }

    public final int getRatio() {
        return ratio;
    }
}

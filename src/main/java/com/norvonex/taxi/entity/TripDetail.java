package com.norvonex.taxi.entity;

/**
 * Full record of one trip. fare is an int and createTime is kept as an unparsed String. The fields
 * are package-private. driverId, fare, passengerPhone, driverName and remark have setters but no
 * getters, so code outside this package can write them but not read them.
 */
public final class TripDetail {
    int tripId;
    int driverId;
    String startAddress;
    int fare;
    String endAddress;
    String passengerPhone;
    String driverName;
    String driverPhone;
    String remark;
    String createTime;
    int status;
    String payMethod;
    String plateNo;
    String carModel;

    public final int getTripId() {
        return tripId;
    }

    public final void setTripId(int tripId) {
        this.tripId = tripId;
    }

    public final void setStartAddress(String startAddress) {
        this.startAddress = startAddress;
    }

    public final String getStartAddress() {
        return startAddress;
    }

    public final void setDriverId(int driverId) {
        this.driverId = driverId;
    }

    public final void setEndAddress(String endAddress) {
        this.endAddress = endAddress;
    }

    public final String getEndAddress() {
        return endAddress;
    }

    public final void setFare(int fare) {
        this.fare = fare;
    }

    public final void setPassengerPhone(String passengerPhone) {
        this.passengerPhone = passengerPhone;
    }

    public final String getDriverPhone() {
        return driverPhone;
    }

    public final void setStatus(int status) {
        this.status = status;
    }

    public final void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public final String getCreateTime() {
        return createTime;
    }

    public final void setDriverPhone(String driverPhone) {
        this.driverPhone = driverPhone;
    }

    public final String getPlateNo() {
        return plateNo;
    }

    public final void setRemark(String remark) {
        this.remark = remark;
    }

    public final String getCarModel() {
        return carModel;
    }

    public final void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public final int getStatus() {
        return status;
    }

    public final void setPlateNo(String plateNo) {
        this.plateNo = plateNo;
    }

    public final void setCarModel(String carModel) {
        this.carModel = carModel;
    }

    public final void setPayMethod(String payMethod) {
        this.payMethod = payMethod;
    }

    public final String getPayMethod() {
        return payMethod;
    }
}

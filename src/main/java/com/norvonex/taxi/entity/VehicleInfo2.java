package com.norvonex.taxi.entity;

/**
 * Public-field holder of vehicle strings. Each stays null until assigned.
 */
public final class VehicleInfo2
{
    public String plateNo;
    public String brand;
    public String model;
    public String color;
    public String ownerName;

}

/*
 * Mutable latitude/longitude pair of doubles, both 0.0 until assigned.
 */
package com.norvonex.taxi.entity;

public final class Coordinate {
    public double latitude;
    public double longitude;
}

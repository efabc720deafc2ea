/*
 * Five text fields, sex included, that the caller assigns directly. Nothing here formats or checks
 * them.
 */
package com.norvonex.taxi.entity;

/**
 * Public-field holder of the verification code request's strings. Each stays null until assigned.
 */
public final class VerifyRequest
{
    public String customerTel;
    public String customerName;
    public String phoneModel;
    public String sex;
    public String requestTime;

}

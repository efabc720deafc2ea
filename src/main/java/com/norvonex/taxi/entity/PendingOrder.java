package com.norvonex.taxi.entity;

/**
 * An order not yet sent.
 */
public final class PendingOrder {
}

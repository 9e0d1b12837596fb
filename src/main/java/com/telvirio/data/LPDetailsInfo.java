/*
 * Collects a product's price, title, type, currency code, description and id through chained
 * setters; with no getters, its values leave only through serialization of the fields.
 */
package com.telvirio.data;

/**
 * A store product as handed to the game (serialized with Gson). Setters return this.
 */
public class LPDetailsInfo {
    /**
     * Price text as supplied, kept apart from the numeric priceAmountMicros.
     */
    private String price;
    private String title;
    private String type;
    private String priceCurrencyCode;
    private String description;
    /**
     * A long, so it is 0 when never set, while the String fields stay null.
     */
    private long priceAmountMicros;
    private String productId;

    public LPDetailsInfo setPrice(String price) {
        this.price = price;
        return this;
    }

    public LPDetailsInfo setTitle(String title) {
        this.title = title;
        return this;
    }

    public LPDetailsInfo setType(String type) {
        this.type = type;
        return this;
    }

    public LPDetailsInfo setPriceCurrencyCode(String priceCurrencyCode) {
        this.priceCurrencyCode = priceCurrencyCode;
        return this;
    }

    public LPDetailsInfo setDescription(String description) {
        this.description = description;
        return this;
    }

    public LPDetailsInfo setPriceAmountMicros(long priceAmountMicros) {
        this.priceAmountMicros = priceAmountMicros;
        return this;
    }

    public LPDetailsInfo setProductId(String productId) {
        this.productId = productId;
        return this;
    }
}

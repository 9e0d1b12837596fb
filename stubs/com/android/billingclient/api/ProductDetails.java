// Plain stand-in for Google Play Billing (com.android.billingclient.api): only the members this app calls.
package com.android.billingclient.api;

import java.util.Collections;
import java.util.List;

/**
 * A product as the stand-in store knows it: the id and type asked for, with one one-time offer.
 * The stand-in has no price list, so the price fields are empty.
 */
public final class ProductDetails {
    private final String productId;
    private final String productType;
    private final String title;
    private final String description;
    private final List<OneTimePurchaseOfferDetails> oneTimeOffers;

    ProductDetails(String productId, String productType) {
        this.productId = productId;
        this.productType = productType;
        this.title = productId;
        this.description = productId;
        this.oneTimeOffers = Collections.singletonList(new OneTimePurchaseOfferDetails("offer-" + productId));
    }

    public String getProductId() {
        return productId;
    }

    public String getProductType() {
        return productType;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public List<OneTimePurchaseOfferDetails> getOneTimePurchaseOfferDetailsList() {
        return oneTimeOffers;
    }

    public OneTimePurchaseOfferDetails getOneTimePurchaseOfferDetails() {
        return oneTimeOffers.get(0);
    }

    public static final class OneTimePurchaseOfferDetails {
        private final String offerToken;
        private final String priceCurrencyCode = "";
        private final String formattedPrice = "";
        private final long priceAmountMicros = 0;

        OneTimePurchaseOfferDetails(String offerToken) {
            this.offerToken = offerToken;
        }

        public String getOfferToken() {
            return offerToken;
        }

        public String getPriceCurrencyCode() {
            return priceCurrencyCode;
        }

        public String getFormattedPrice() {
            return formattedPrice;
        }

        public long getPriceAmountMicros() {
            return priceAmountMicros;
        }
    }
}

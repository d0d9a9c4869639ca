/*
 * Holds one ad record parsed from JSON by Gson. Each private String field is filled from the JSON
 * key named in its @SerializedName annotation, not from the field name. The getters and setters
 * only read and write those fields. A key missing from the JSON leaves its field null, so callers
 * should expect null from any getter.
 */
package com.branenex.offersrings.entity;

import com.google.gson.annotations.SerializedName;

public class OffersRingAd {

    /**
     * Parsing is driven by the annotation's key: renaming the field keeps deserialization working,
     * but changing the key stops the field from being filled.
     */
    @SerializedName("m")
    private String adult;

    @SerializedName("urlApp")
    private String appUrl;

    /**
     * The JSON key "parentCategory" fills category, while "categories" below fills subCategory, so
     * the singular and plural names do not line up.
     */
    @SerializedName("parentCategory")
    private String category;

    @SerializedName("desc")
    private String description;

    /**
     * OffersRingSdk.reportImpression wraps this id in a one-element list and reports it together
     * with the provider value.
     */
    @SerializedName("a")
    private String id;

    @SerializedName("urlImg")
    private String imageUrl;

    @SerializedName("l")
    private String incentive;

    /**
     * OffersRingSdk.loadUrl passes this value, along with the whole ad, to UrlLoader.loadUrl.
     */
    @SerializedName("androidPackage")
    private String javaPackage;

    /**
     * This is kept as text, so any code that compares or adds payouts must parse it first.
     */
    @SerializedName("h")
    private String payout;

    @SerializedName("i")
    private String payoutCurrency;

    @SerializedName("o")
    private String provider;

    @SerializedName("g")
    private String revenueType;

    @SerializedName("n")
    private String status;

    @SerializedName("categories")
    private String subCategory;

    @SerializedName("title")
    private String title;

    public String getAdult() {
        return adult;
    }

    public String getAppUrl() {
        return appUrl;
    }

    public String getCategory() {
        return category;
    }

    public String getDescription() {
        return description;
    }

    public String getId() {
        return id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getIncentive() {
        return incentive;
    }

    public String getJavaPackage() {
        return javaPackage;
    }

    public String getPayout() {
        return payout;
    }

    public String getPayoutCurrency() {
        return payoutCurrency;
    }

    public String getProvider() {
        return provider;
    }

    public String getRevenueType() {
        return revenueType;
    }

    public String getStatus() {
        return status;
    }

    public String getSubCategory() {
        return subCategory;
    }

    public String getTitle() {
        return title;
    }

    /**
     * The setters store values as given, with no checks, so null or empty strings are accepted.
     */
    public void setAdult(String adult) {
        this.adult = adult;
    }

    public void setAppUrl(String appUrl) {
        this.appUrl = appUrl;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setIncentive(String incentive) {
        this.incentive = incentive;
    }

    public void setJavaPackage(String javaPackage) {
        this.javaPackage = javaPackage;
    }

    public void setPayout(String payout) {
        this.payout = payout;
    }

    public void setPayoutCurrency(String payoutCurrency) {
        this.payoutCurrency = payoutCurrency;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }

    public void setRevenueType(String revenueType) {
        this.revenueType = revenueType;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setSubCategory(String subCategory) {
        this.subCategory = subCategory;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}

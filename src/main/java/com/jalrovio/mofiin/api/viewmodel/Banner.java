/*
 * Describes one banner: a title, a target URL, an external flag, an optional product, a list of
 * photo URLs, an id and a position string. The helper methods derive the image to show from the
 * photos and classify the URL by substring checks.
 */
package com.jalrovio.mofiin.api.viewmodel;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Banner extends BaseModel {

	private String title;

	private String url;

	/**
	 * Starts as false, so a banner whose JSON lacks is_external counts as internal.
	 */
	@SerializedName("is_external")
	private boolean isExternal = false;

	private Product product;

	private ArrayList<String> photos;

	private int id;

	private String position;

	public Banner() {

	}

	/**
	 * Returns the first photo URL, or null when the list is empty; photos must be non-null before
	 * this is called.
	 */
	public String getBanner() {
		return photos.size() > 0 ? photos.get(0) : null;
	}

	public int getId() {
		return id;
	}

	public ArrayList<String> getPhotos() {
		return photos;
	}

	public String getPosition() {
		return position;
	}

	public Product getProduct() {
		return product;
	}

	public String getTitle() {
		return title;
	}

	public String getUrl() {
		return url;
	}

	public boolean isExternal() {
		return isExternal;
	}

	/**
	 * Matches product_online anywhere in the URL, ignoring case; url must be non-null.
	 */
	public boolean isProductDeliveryOnline() {
		return url.toLowerCase().contains("product_online");
	}

	public boolean isWebURL() {
		return url.toLowerCase().contains("http") || url.toLowerCase().contains("https");
	}

	public void setExternal(boolean isExternal) {
		this.isExternal = isExternal;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setPhotos(ArrayList<String> photos) {
		this.photos = photos;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	public void setProduct(Product product) {
		this.product = product;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setUrl(String url) {
		this.url = url;
	}

}

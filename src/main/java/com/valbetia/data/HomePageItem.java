/*
 * Holds one home page entry with an int id and type, a source id, name, image URL and usable flag;
 * it has the same shape as GridItem without the subscription fields, with the image under imgUrl
 * instead of imgPath. Unset ints read 0 and the flag false.
 */
package com.valbetia.data;

import java.io.Serializable;

/**
 * One item of the home page: its type, source, name and image.
 */
public class HomePageItem implements Serializable {
	private static final long serialVersionUID = 1L;
	private int id;
	private int type;
	private String sourceId;
	private String name;
	private String imgUrl;
	private boolean useAble;

	public void setId(int id) {
		this.id = id;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getSourceId() {
		return sourceId;
	}

	public void setSourceId(String sourceId) {
		this.sourceId = sourceId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public void setUseAble(boolean useAble) {
		this.useAble = useAble;
	}
}

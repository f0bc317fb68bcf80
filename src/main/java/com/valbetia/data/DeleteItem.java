package com.valbetia.data;

/**
 * An item chosen for deletion in a list: the album or track and its position.
 */
public class DeleteItem {
	private Object obj;
	private int position;

	public Object getObj() {
		return obj;
	}

	public void setObj(Object obj) {
		this.obj = obj;
	}

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}
}

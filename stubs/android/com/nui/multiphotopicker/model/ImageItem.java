// Stand-in for multiphotopicker's ImageItem (com.nui.multiphotopicker.model): one picked picture.
package com.nui.multiphotopicker.model;

public class ImageItem {
	public String imageId;
	public String sourcePath;
	/** "1" a local picture (the default, camera shots rely on it), "2" a picture already on the server. */
	public String type = "1";
}

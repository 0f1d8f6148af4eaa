package app.dallevik.activity.CoreMVP.Models.ModelObjects;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * One group of the Mi Cuenta "main" content: its blocks.
 */
public class ContentItem {

	@SerializedName("blocks")
	public ArrayList<BlocksItem> blocks;
}

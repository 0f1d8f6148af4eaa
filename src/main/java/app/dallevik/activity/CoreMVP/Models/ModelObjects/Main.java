package app.dallevik.activity.CoreMVP.Models.ModelObjects;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The "main" part of the Mi Cuenta response: its content groups, each holding blocks.
 */
public class Main {

	@SerializedName("content")
	public ArrayList<ContentItem> content;
}

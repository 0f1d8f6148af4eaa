/*
 * Gson holder for push notification settings, read from the JSON key "Amazon SNS", which contains
 * a space.
 */
package app.dallevik.activity.model;

import com.google.gson.annotations.SerializedName;

public class ConfiguracionDeNotificacionesPush {

	@SerializedName("Amazon SNS")
	public Notificacion amazonSNS;

	public Notificacion getAmazonSNS() {
		return amazonSNS;
	}

	public void setAmazonSNS(Notificacion amazonSNS) {
		this.amazonSNS = amazonSNS;
	}
}

package app.dallevik.activity.CoreMVP.Models.ModelObjects;

/**
 * Holds topicName and token for a subscription. The no-arg constructor leaves both null.
 */
public class SubscriptionBody{
    public String topicName, //TopicName del canal al que queremos suscribirnos
            token;

    public SubscriptionBody(){

    }

    public SubscriptionBody(String topicName, String token){
        this.topicName = topicName;
        this.token = token;
    }


}

package app.dallevik.activity.CoreMVP.Models.ModelObjects;

/**
 * Unlike SubscriptionBody, the topic field here is named topic, not topicName.
 */
public class UnsubscriptionBody{
    public String topic,   //TopicName del canal al que queremos desuscribirnos
            token;

    public UnsubscriptionBody(){

    }

    public UnsubscriptionBody(String topic, String token){
        this.topic = topic;
        this.token = token;
    }

}

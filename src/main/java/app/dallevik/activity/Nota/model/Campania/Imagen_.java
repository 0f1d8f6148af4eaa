package app.dallevik.activity.Nota.model.Campania;

/**
 * Image of a plan group, as the campaign service sends it; nothing reads its contents.
 */
public class Imagen_ {
}

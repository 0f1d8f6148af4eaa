package app.dallevik.activity.Nota.model.Campania;

/**
 * How a plan group is laid out, as the campaign service sends it; nothing reads its contents.
 */
public class Diagramacion {
}

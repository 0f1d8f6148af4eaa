package app.dallevik.activity.Nota.model.Campania;

/**
 * Sale option of a product, as the campaign service sends it; nothing reads its contents.
 */
public class OpcionVenta {
}

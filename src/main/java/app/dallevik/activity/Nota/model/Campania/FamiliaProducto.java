package app.dallevik.activity.Nota.model.Campania;

/**
 * Product family of a plan detail, as the campaign service sends it; nothing reads its contents.
 */
public class FamiliaProducto {
}

package app.dallevik.activity.CoreMVP.Models.ModelObjects;

/**
 * The "main" part of the Mi Cuenta response; nothing reads its contents.
 */
public class Main {
}

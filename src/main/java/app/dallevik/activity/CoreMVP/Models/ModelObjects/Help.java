package app.dallevik.activity.CoreMVP.Models.ModelObjects;

/**
 * The "help" part of the Mi Cuenta response; nothing reads its contents.
 */
public class Help {
}

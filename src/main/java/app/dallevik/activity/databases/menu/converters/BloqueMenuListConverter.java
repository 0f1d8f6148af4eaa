/*
 * Declares an empty class, with no fields or methods, in the menu converters package.
 */
package app.dallevik.activity.databases.menu.converters;

public class BloqueMenuListConverter
{
}

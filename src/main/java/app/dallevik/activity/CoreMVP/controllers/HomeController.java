/*
 * Declares an empty controller class with no fields or methods.
 */
package app.dallevik.activity.CoreMVP.controllers;

public class HomeController {
}

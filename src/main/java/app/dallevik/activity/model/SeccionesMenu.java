/*
 * Pairs a section name with an int resource for a menu entry. The no-argument constructor leaves
 * the name empty and resource at 0, while the other constructor sets both.
 */
package app.dallevik.activity.model;

public class SeccionesMenu {
    public String name_seccion = "";
    public int resource;

    public SeccionesMenu(){
    }

    public SeccionesMenu(String name_seccion, int resource){
        this.name_seccion = name_seccion;
        this.resource = resource;
    }

    public String getNameSeccion() {
        return name_seccion;
    }

    public void setNameSeccion(String nameSeccion) {
        name_seccion = nameSeccion;
    }

    public int getResource() {
        return resource;
    }

    public void setResource(int resource) {
        this.resource = resource;
    }
}

/*
 * Stores a note's id, volanta, title and image. An instance is built from raw values, left empty,
 * or copied from a NotaItem.
 */
package app.dallevik.activity.model;

public class VisitedNote {
	
	public String id;
	
	public String volanta;
	
	public String title;
	
	public String image;
	
	public VisitedNote(String image, String title, String id, String volanta){
		this.image = image;
		this.title = title;
		this.id = id;
		this.volanta = volanta;
	}
	
	public VisitedNote(){
		
	}
	
	/**
	 * Reads the four values through NotaItem getters, so a null item throws NullPointerException.
	 */
	public VisitedNote(NotaItem item) {
		this.image = item.getUrlImagen();
		this.title = item.getTitulo();
		this.id = item.getId();
		this.volanta = item.getVolanta();
	}
	
}

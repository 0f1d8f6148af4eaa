package app.dallevik.activity.model.comentarios;

import app.dallevik.nota.comentarios.model.Attachments;
import app.dallevik.nota.comentarios.model.AuthorsBean;
import app.dallevik.nota.comentarios.model.Vote;

import java.util.ArrayList;
import java.util.List;

/**
 * A comment of a collection. An empty parentId marks a top-level comment; visibility "1" means
 * visible, any other value deleted. createdAt is in epoch seconds, as text.
 */
public class Content {

    public static final String VISIBLE = "1";

    public String id;
    public String parentId = "";
    public String authorId;
    public AuthorsBean author;
    public String bodyHtml;
    public String createdAt;
    public String visibility = VISIBLE;
    public List<Attachments> attachments = new ArrayList<>();
    public List<Vote> vote = new ArrayList<>();
    public int likedByCant;

    public String getId() {
        return id;
    }

    public String getParentId() {
        return parentId;
    }

    public String getAuthorId() {
        return authorId;
    }

    public AuthorsBean getAuthor() {
        return author;
    }

    public String getBodyHtml() {
        return bodyHtml;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getVisibility() {
        return visibility;
    }

    public List<Attachments> getAttachments() {
        return attachments;
    }

    public List<Vote> getVote() {
        return vote;
    }

    public int getLikedByCant() {
        return likedByCant;
    }

    public boolean esVisible() {
        return VISIBLE.equals(visibility);
    }

    /**
     * DELETED for a comment that is not visible, else PARENT or CHILD by its parentId.
     */
    public ContentTypeEnum getContentType() {
        if (!esVisible()) {
            return ContentTypeEnum.DELETED;
        }
        return parentId == null || parentId.isEmpty() ? ContentTypeEnum.PARENT : ContentTypeEnum.CHILD;
    }
}

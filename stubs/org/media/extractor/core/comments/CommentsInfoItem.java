// Stand-in for the extractor's comment item: name is the author, thumbnailUrl the author's avatar,
// url the commented video.
package org.media.extractor.core.comments;

import org.O00000o0.O000000o.O000000o.O0000O0o_2;

public class CommentsInfoItem extends O0000O0o_2 {

    public String commentText;

    public CommentsInfoItem() {
        super(InfoType.COMMENT);
    }
}

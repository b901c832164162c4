package entity;

/** Something the user pays attention to (a row of attention_table): its kind and its id. */
public class AttentionEntity {
    private int type;
    private String id;

    public int getType() {
        return type;
    }

    public String getId() {
        return id;
    }
}

package cn.gartania.commom.DTO;

/**
 * A row of a letter-indexed list: its view type and the index letter it sorts under.
 */
public interface FirstLetter {
    int getType();

    String getLetter();
}

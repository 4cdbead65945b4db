package com.landario.app.file;

/**
 * Maps an image URI to the file name it is cached under.
 */
public interface FileNameGenerator {

    /**
     * Generates file name by uri
     *
     * @param imageUri Uri for generating related file name
     * @return Generated file name
     */
    String generate(String imageUri);
}

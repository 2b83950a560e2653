/*
 * Transforms a resource to a target width and height; as a Key, each transformation also
 * contributes to cache keys.
 */
package image.decode;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.Resource;

public interface ResourceTransformer extends Key {

  Resource transform(android.content.Context context, Resource resource, int width, int height);
}

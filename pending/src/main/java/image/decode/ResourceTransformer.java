package image.decode;

import j1.DecodedResource;

/**
 * A cache Key that turns a resource into one sized width by height.
 */
public interface ResourceTransformer extends Key {

  DecodedResource transform(com.bumptech.glide.g_2 context, DecodedResource resource, int width, int height);
}

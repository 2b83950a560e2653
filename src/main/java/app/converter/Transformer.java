/*
 * Turns one Glide Resource into another, guided by decode Options.
 */
package app.converter;

import com.bumptech.glide.load.engine.Resource;

import image.decode.Options;

public interface Transformer {

    Resource transform(Resource receiver, Options options);

}

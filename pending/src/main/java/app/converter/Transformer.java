package app.converter;

import image.decode.n;

import resource.ResourceHandle;

public interface Transformer {

    /**
     * Returns the handle derived from receiver, shaped by options.
     */
    ResourceHandle transform(ResourceHandle receiver, n options);

}

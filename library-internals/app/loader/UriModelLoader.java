// Parts of app/loader/UriModelLoader.java that copy library internals no job reaches and that compile only against the
// library's non-public internals; kept here, out of the build (see README, "Library internals").

import cachekey.ObjectKey;

import image.decode.Options;


    @Override
    public LoadData<Object> buildLoadData(@NonNull Uri model,
                                          int width,
                                          int height,
                                          @NonNull Options options) {
        // The cache key is built from the Uri alone, so width, height and options never change it;
        // the fetcher receives all of them, along with both loaders and dataClass.
        return new LoadData<>(
                new ObjectKey(model),
                new UriDataFetcher(context,
                        primaryLoader,
                        fallbackLoader,
                        model,
                        width,
                        height,
                        options,
                        dataClass));
    }

    @Override

// Stand-in for the SendFireAndForget that Sentry's SendFireAndForgetFactory.processDir builds (a
// lambda there, not a public class): sends the cached envelopes of one directory.
package io.sentry;

import java.io.File;

public final class E0_2 implements SendCachedEnvelopeFireAndForgetIntegration.SendFireAndForget {
    private final ILogger logger;
    private final String path;
    private final DirectoryProcessor processor;
    private final File dir;

    public E0_2(ILogger logger, String path, DirectoryProcessor processor, File dir) {
        this.logger = logger;
        this.path = path;
        this.processor = processor;
        this.dir = dir;
    }

    @Override
    public void send() {
        logger.log(SentryLevel.DEBUG, "Started processing cached files from %s", path);
        processor.processDirectory(dir);
        logger.log(SentryLevel.DEBUG, "Finished processing cached files from %s", path);
    }
}

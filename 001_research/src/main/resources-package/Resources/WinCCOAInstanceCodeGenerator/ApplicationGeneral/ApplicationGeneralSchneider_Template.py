# Header and PLC declaration of a Schneider application, with the recipe buffers and activation timeout.
from WinCCOAPlc import declare

class ApplicationGeneral_Template:

    def initialize(self):
        pass

    def check(self):
        pass

    def begin(self):
        pass

    def process(self, *params):
        config, headerBufferSize, bufferSize, timeout = params[:4]
        declare("SCHNEIDER", config, headerBufferSize, bufferSize, timeout)

    def end(self):
        pass

    def shutdown(self):
        pass

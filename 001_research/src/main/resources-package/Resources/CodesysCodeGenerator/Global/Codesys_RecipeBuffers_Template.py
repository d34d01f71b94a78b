# Recipe buffers, located variables of the communication program at the addresses computed by the mapper.
from research.ch.cern.unicos.plugins.interfaces import APlugin


class RecipeBuffers_Template:
    def initialize(self):
        self.plugin = APlugin.getPluginInterface()

    def check(self):
        pass

    def begin(self):
        pass

    def process(self, *params):
        headerSize = int(str(params[1]))
        bufferSize = int(str(params[2]))
        mapper = self.plugin.getPLCMemoryMapper()
        for (name, size, plcType) in [("HeaderBuffer", headerSize, "WORD"), ("StatusBuffer", headerSize, "WORD"),
                                      ("ManRegAddrBuffer", bufferSize, "WORD"), ("ManRegValBuffer", bufferSize, "WORD"),
                                      ("ReqAddrBuffer", bufferSize, "WORD"), ("ReqValBuffer", bufferSize, "REAL")]:
            self.plugin.writeCommFileVariables("<variable name=\"%s\" type=\"ARRAY[0..%d] OF %s\" address=\"%%MW%s\"/>"
                                               % (name, size - 1, plcType, mapper.getAddress(name)))

    def end(self):
        pass

    def shutdown(self):
        pass

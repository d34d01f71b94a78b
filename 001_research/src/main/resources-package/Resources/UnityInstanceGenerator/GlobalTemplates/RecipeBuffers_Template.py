# Recipe buffers, declared in the communication file at the addresses computed by the mapper.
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
        for (name, size, unityType) in [("HeaderBuffer", headerSize, "WORD"), ("StatusBuffer", headerSize, "WORD"),
                                        ("ManRegAddrBuffer", bufferSize, "WORD"), ("ManRegValBuffer", bufferSize, "WORD"),
                                        ("ReqAddrBuffer", bufferSize, "WORD"), ("ReqValBuffer", bufferSize, "REAL")]:
            prefix = "%MF" if unityType == "REAL" else "%MW"
            self.plugin.writeCommFileVariables('<variables name="%s" typeName="ARRAY[1..%d] OF %s" topologicalAddress="%s%s">'
                                               '</variables>' % (name, size, unityType, prefix, mapper.getAddress(name)))

    def end(self):
        pass

    def shutdown(self):
        pass

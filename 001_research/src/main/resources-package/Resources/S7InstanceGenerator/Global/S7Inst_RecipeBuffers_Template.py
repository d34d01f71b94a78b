# Recipe buffers: a data block, numbered by the Siemens memory mapper after the communication data blocks, and its symbol.
from research.ch.cern.unicos.plugins.interfaces import APlugin

BLOCK = "DB_RecipeBuffers"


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
        number = self.plugin.getPLCMemoryMapper().getResourceAddress(BLOCK)
        self.plugin.writeSymbols('"%-24s","%-12s","%-10s","%-80s"' % (BLOCK, "DB " + number, "DB " + number, "Recipe buffers"))
        lines = ["DATA_BLOCK " + BLOCK, "TITLE = 'Recipe buffers'", "STRUCT"]
        for (name, size, sclType) in [("HeaderBuffer", headerSize, "WORD"), ("StatusBuffer", headerSize, "WORD"),
                                      ("ManRegAddrBuffer", bufferSize, "WORD"), ("ManRegValBuffer", bufferSize, "WORD"),
                                      ("ReqAddrBuffer", bufferSize, "WORD"), ("ReqValBuffer", bufferSize, "REAL")]:
            lines.append("%s : ARRAY[1..%d] OF %s;" % (name, size, sclType))
        self.plugin.writeSiemensLogic("\n".join(lines + ["END_STRUCT", "BEGIN", "END_DATA_BLOCK", "", ""]))

    def end(self):
        pass

    def shutdown(self):
        pass

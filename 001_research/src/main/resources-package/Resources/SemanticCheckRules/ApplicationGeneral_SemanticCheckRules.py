# Checks of the whole application: every declared PLC has its own PLC number.
from research.ch.cern.unicos.utilities import SemanticVerifier

class ApplicationGeneral_Template:

    def initialize(self):
        self.verifier = SemanticVerifier.getUtilityInterface()

    def check(self):
        pass

    def begin(self):
        pass

    def process(self, *params):
        plcs = params[0].getPLCDeclarations()
        for number in range(plcs.size()):
            self.verifier.isPlcNumberValid(number, plcs)

    def end(self):
        pass

    def shutdown(self):
        pass
